/*
 * Lists triggers with their image and name, colours each name by trigger type, and highlights rows
 * that are completed or playing. Images are loaded by Picasso from basePath joined to each model's
 * feature image name. A row tap records the position and forwards it to the hosting
 * TriggerActivity's onItemClicked. It then redraws all rows so that highlight flags changed in the
 * models show. The context must be a TriggerActivity, because it is cast on click.
 */
package com.ralvivia.obd.adapters;

import android.content.Context;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.ralvivia.obd.R;
import com.ralvivia.obd.Views.ProximaNovaRegularTextView;
import com.ralvivia.obd.activities.TriggerActivity;
import com.ralvivia.obd.models.TriggerAdapterModel;
import com.mikhaellopez.circularimageview.CircularImageView;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.List;

public class TriggersAdapter extends RecyclerView.Adapter<TriggersAdapter.MyViewHolder> {

    /**
     * Held by reference. The completed, playing and marketing flags are read fresh on every bind,
     * so model changes show after a notify.
     */
    private List<TriggerAdapterModel> triggersList;
    /**
     * Joined directly to each feature image name with no separator added, so it must end with one
     * itself. For example, "/x/car/" plus "a.png" gives "/x/car/a.png".
     */
    String basePath;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout rootLayout;
        public RelativeLayout imageLayout;
        public CircularImageView ivTriggerImage;
        public ProximaNovaRegularTextView triggerNameTv, triggerTypeTv;

        public MyViewHolder(View view) {
            super(view);
            rootLayout = view.findViewById(R.id.root_layout);
            imageLayout = view.findViewById(R.id.image_layout);
            ivTriggerImage = view.findViewById(R.id.iv_trigger);
            triggerNameTv = view.findViewById(R.id.name_tv);
            triggerTypeTv = view.findViewById(R.id.type_tv);
        }
    }


    private int selectedPos;
    /**
     * Used for colours and drawables, and cast to TriggerActivity on click.
     */
    private final Context context;

    public TriggersAdapter(List<TriggerAdapterModel> triggersList, Context context, String basePath) {
        this.triggersList = triggersList;
        this.context = context;
        this.basePath = basePath;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.triggers_list_item, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {

        holder.triggerNameTv.setText(triggersList.get(position).getFeature());

        String triggerPath = basePath + triggersList.get(position).getFeatureImage();
        File file = new File(triggerPath);
        // Loads from the local file. A missing file leaves the image empty and does not throw
        // here.
        Picasso.get().load(Uri.fromFile(file)).into(holder.ivTriggerImage);

        /* Text color by trigger type */

        if (triggersList.get(position).isMarketingTrigger()) {
            holder.triggerNameTv.setTextColor(ContextCompat.getColor(context, R.color.blue));
        } else if (triggersList.get(position).getTrigger().equalsIgnoreCase("Welcome Message")) {
            holder.triggerNameTv.setTextColor(ContextCompat.getColor(context, R.color.welcome_msg_trig_color));
        } else if (triggersList.get(position).getTrigger().isEmpty()) {
            holder.triggerNameTv.setTextColor(ContextCompat.getColor(context, R.color.trigger_sel_color));
        } else {
            holder.triggerNameTv.setTextColor(ContextCompat.getColor(context, R.color.black));
        }

        /* Highlight completed or playing triggers */
        if (triggersList.get(position).isCompleted() || triggersList.get(position).isPlaying()) {
            //selected


            Log.d("TriggerActivity:::", "path::" + triggersList.get(position).isPlaying());
            // Completed or playing rows override the name colour with red and switch to the
            // selected background. The type text colour is not changed on this path.
            holder.triggerNameTv.setTextColor(ContextCompat.getColor(context, R.color.fire_enginew_red));
            holder.imageLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.ellipse_bg_sel));
        } else {
            //unselected
            Log.d("TriggerActivity:::", "path:: else part" + triggersList.get(position).isPlaying());
            holder.imageLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.ellipse_bg));
            // Unselected rows are recoloured by trigger key, for both the name and the type text.
            // Keys not listed here keep the name colour from the first pass above.
            if (triggersList.get(position).getTrigger().equalsIgnoreCase("enginePickupTriggers") || triggersList.get(position).getTrigger().equalsIgnoreCase("softBrakeTriggers") || triggersList.get(position).getTrigger().equalsIgnoreCase("hardBrakeTriggers") || triggersList.get(position).getTrigger().equalsIgnoreCase("ignitionTriggers") || triggersList.get(position).getTrigger().equalsIgnoreCase("smoothAcceleration") || triggersList.get(position).getTrigger().equalsIgnoreCase("engineIdlingTriggers")) {
                holder.triggerNameTv.setTextColor(ContextCompat.getColor(context, R.color.black));
                holder.triggerTypeTv.setTextColor(ContextCompat.getColor(context, R.color.black));
            } else if (triggersList.get(position).getTrigger().equalsIgnoreCase("marketingtriggers")) {
                holder.triggerNameTv.setTextColor(ContextCompat.getColor(context, R.color.blue));
                holder.triggerTypeTv.setTextColor(ContextCompat.getColor(context, R.color.blue));
            } else if (triggersList.get(position).getTrigger().equalsIgnoreCase("reverseGearTriggers") || triggersList.get(position).getTrigger().equalsIgnoreCase("seatbeltTriggers")) {
                holder.triggerNameTv.setTextColor(ContextCompat.getColor(context, R.color.trigger_sel_color));
                holder.triggerTypeTv.setTextColor(ContextCompat.getColor(context, R.color.trigger_sel_color));
            } else if (triggersList.get(position).getTrigger().equalsIgnoreCase("Welcome Message")) {
                holder.triggerNameTv.setTextColor(ContextCompat.getColor(context, R.color.welcome_msg_trig_color));
                holder.triggerTypeTv.setTextColor(ContextCompat.getColor(context, R.color.welcome_msg_trig_color));
            }

        }

        holder.itemView.setOnClickListener(v -> {
            Log.d("PlayWELCOME", "ADAPTER");
            // The bound position is recorded before being handed to the activity.
            selectedPos = position;
            Log.d("ContentValues", "onItemClicked: prv mSelectedPos: " + position);
            ((TriggerActivity) context).onItemClicked(position);

            // Every row is redrawn, because the activity may have changed the flags of any row,
            // not only the tapped one.
            notifyDataSetChanged();

        });


    }

    @Override
    public int getItemCount() {
        // The count comes from the live list, so items the caller adds show after a notify.
        return triggersList.size();
    }

}
