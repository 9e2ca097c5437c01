/*
 * Shows one row per car in a download list and turns each model's status string into the row's
 * percentage text, download icon or progress bar, and restore button state. Every bind reads the
 * list the caller passed in. Tapping the download icon asks the hosting LanguageDownloadActivity
 * to download the car. It then marks the item as downloading at 0 percent, saves the whole list
 * through PreferenceManager and redraws every row. The restore button opens a RestoreDialog for
 * the item, but only when the network is online.
 */
package com.ralvivia.obd.adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralvivia.obd.R;
import com.ralvivia.obd.Views.ProximaNovaRegularTextView;
import com.ralvivia.obd.Views.RestoreDialog;
import com.ralvivia.obd.activities.LanguageDownloadActivity;
import com.ralvivia.obd.models.HomeCarModel;
import com.ralvivia.obd.utils.AndroidUtils;
import com.ralvivia.obd.utils.PreferenceManager;

import java.util.ArrayList;

public class DownloadAdapter extends RecyclerView.Adapter<DownloadAdapter.MyViewHolder> {

    /**
     * Held by reference, not copied. The click handler changes these same model objects and saves
     * them, so the caller's list sees every status and percentage change.
     */
    private ArrayList<HomeCarModel> downloadModelArrayList;
    /**
     * Used for network checks, toasts, dialogs and strings. It is also cast to
     * LanguageDownloadActivity when a download starts, so it must be that activity.
     */
    private final Context context;

    /**
     * Looks up the views of one inflated download_list_item once, so that binding can reuse them
     * on every recycle.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public ProximaNovaRegularTextView carName, downloadPercentageTv;
        public ImageView downloadImageView;
        public ProgressBar downloadPro;
        public ImageView restoreBtn;

        public MyViewHolder(View view) {
            super(view);
            carName = view.findViewById(R.id.car_text_view);
            downloadPercentageTv = view.findViewById(R.id.download_percentage_tv);
            downloadImageView = view.findViewById(R.id.download_image_view);
            downloadPro = view.findViewById(R.id.download_progress);
            restoreBtn = view.findViewById(R.id.restore_btn);
        }
    }

    public DownloadAdapter(Context context, ArrayList<HomeCarModel> downloadModelArrayList) {
        this.context = context;
        this.downloadModelArrayList = downloadModelArrayList;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.download_list_item, parent, false);
        // Logs the list size and every car name each time a row view is inflated. This is debug
        // output only and does not change what is bound.
        Log.d("DownloadAdapter::", "downloadModelArrayList received  onCreateViewHolder::" + downloadModelArrayList.size());
        for (int j = 0; j < downloadModelArrayList.size(); j++) {
            Log.d("DownloadAdapter::", "downloadModelArrayList received ::" + downloadModelArrayList.get(j).getCarName());
        }

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {
        Log.d("DownloadAdapter::", "downloadModelArrayList received onBindViewHolder ::" + downloadModelArrayList.size());
        holder.carName.setText(downloadModelArrayList.get(position).getCarName());
        String status = downloadModelArrayList.get(position).getStatus();
        Log.d("DownloadAdapter::", "Checking Download Data in onBindViewHolder " + " position " + position + " Status " + status);
        String percentage = String.valueOf(downloadModelArrayList.get(position).getPercentage());
        Log.d("DownloadAdapter::", "Checking Download Data Checking percentage in Adapter "+percentage);

        // The stored percentage is set first, and the branches below overwrite it where the stored
        // value is not shown. For example, a model holding 87 in un_zipping shows 100, and a
        // canceled one shows 0.
        holder.downloadPercentageTv.setText(percentage);

        // Matching is case-insensitive. The status must not be null, because calling
        // equalsIgnoreCase on null throws a NullPointerException.
        if (status.equalsIgnoreCase("about_to_download")) {
            //Not started yet: show the download image with status 0
            holder.downloadPercentageTv.setText("0");
            holder.downloadImageView.setVisibility(View.VISIBLE);
            holder.downloadPro.setVisibility(View.GONE);
            holder.downloadImageView.setImageResource(R.drawable.download_img);

            // A downloaded version of -1 is treated as nothing on disk, so there is nothing to
            // restore and the button is disabled with the blurred icon.
            if (downloadModelArrayList.get(position).getDownloadedContentVersion() == -1) {
                updateRestoreBtn(false, R.color.grey, holder.restoreBtn);
            } else {
                updateRestoreBtn(true, R.color.red, holder.restoreBtn);
            }

        } else {
            if (status.equalsIgnoreCase("downloading")) {
                //Download progress is visible and status is shown by the progressBar only

                holder.downloadImageView.setVisibility(View.GONE);
                // While downloading, the progress bar takes the icon's place and the text keeps
                // the stored percentage. Restore stays off so that content is not restored
                // mid-download.
                holder.downloadPro.setVisibility(View.VISIBLE);
                updateRestoreBtn(false, R.color.grey, holder.restoreBtn);
            } else {

                if (status.equalsIgnoreCase("un_zipping")) {
                    //Unzipping is executing
                    //Display 100 right away because unzipping takes time
                    holder.downloadPercentageTv.setText("100");
                    holder.downloadImageView.setVisibility(View.GONE);
                    holder.downloadPro.setVisibility(View.VISIBLE);
                    updateRestoreBtn(false, R.color.grey, holder.restoreBtn);
                } else {
                    // Canceled, failed downloads and failed unzips look the same as not started.
                    // Restore is offered only if an earlier version was downloaded.
                    if (status.equalsIgnoreCase("canceled") || status.equalsIgnoreCase("download_error") || status.equalsIgnoreCase("unzip_failure")) {
                        //Display download image with '0' value status
                        holder.downloadPercentageTv.setText("0");
                        holder.downloadImageView.setVisibility(View.VISIBLE);
                        holder.downloadPro.setVisibility(View.GONE);
                        if (downloadModelArrayList.get(position).getDownloadedContentVersion() == -1) {
                            updateRestoreBtn(false, R.color.grey, holder.restoreBtn);
                        } else {
                            updateRestoreBtn(true, R.color.red, holder.restoreBtn);
                        }

                        holder.downloadImageView.setImageResource(R.drawable.download_img);
                    } else {
                        // Only unzip_success shows the finished image, and it enables restore
                        // whatever the version.
                        if (status.equalsIgnoreCase("unzip_success")) {
                            //Display download complete image with '100' progress value

                            holder.downloadPercentageTv.setText("100");
                            holder.downloadImageView.setVisibility(View.VISIBLE);
                            holder.downloadPro.setVisibility(View.GONE);

                            holder.downloadImageView.setImageResource(R.drawable.download_finish_img);
                            updateRestoreBtn(true, R.color.red, holder.restoreBtn);

                        } else {
                            //Display download image
                            holder.downloadImageView.setVisibility(View.VISIBLE);
                            // Any other status, including an unrecognised string, falls through to
                            // the plain download icon with restore disabled.
                            holder.downloadPro.setVisibility(View.GONE);

                            holder.downloadImageView.setImageResource(R.drawable.download_img);
                            updateRestoreBtn(false, R.color.grey, holder.restoreBtn);
                        }
                    }
                }
            }

        }

        // Update Content For Download Image Button
        holder.downloadImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A download starts only when the stored version is lower than the server's. For
                // example, -1 against 0 or 2 against 3 downloads, while 3 against 3 does nothing,
                // so tapping a finished row has no effect. The position is the one captured at
                // bind time.
                if (downloadModelArrayList.get(position).getDownloadedContentVersion() < downloadModelArrayList.get(position).getServerLatestContentVersion()) {


                    if (AndroidUtils.isNetworkOnline(context)) {
                        ((LanguageDownloadActivity) context).downloadCarDetail(downloadModelArrayList.get(position));

                        // The download is requested before the model is changed. The row is then
                        // marked downloading at 0, the whole list is saved, and every row is
                        // redrawn so this one swaps its icon for the progress bar.
                        downloadModelArrayList.get(position).setPercentage(0);
                        downloadModelArrayList.get(position).setStatus("downloading");
                        PreferenceManager.saveCarList(downloadModelArrayList);
                        notifyDataSetChanged();

                    } else {
                        Toast.makeText(context, "Please check your connection! Try again", Toast.LENGTH_SHORT).show();
                    }

                }


            }
        });


        holder.restoreBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Restoring also needs the network. When offline, only a toast is shown and no
                // dialog opens.
                if (AndroidUtils.isNetworkOnline(context)) {
                    new RestoreDialog(context).showDialog(context.getString(R.string.restore), "YES", "NO", true, downloadModelArrayList.get(position));
                } else {
                    Toast.makeText(context, "Please check your connection! Try again", Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    /**
     * Enables or disables the restore button and swaps its drawable between restore and
     * restore_blur. A disabled view does not deliver clicks to the listener set in
     * onBindViewHolder.
     */
    void updateRestoreBtn(boolean isEnable, int color, ImageView restoreBtn) {
        restoreBtn.setEnabled(isEnable);
        if (isEnable) {
            restoreBtn.setImageResource(R.drawable.restore);
        } else {
            restoreBtn.setImageResource(R.drawable.restore_blur);
        }
    }

    @Override
    public int getItemCount() {
        return downloadModelArrayList.size();
    }

}
