/*
 * Shows the car grid on the home screen and decides, on each tap, whether to start, update or open
 * a car's content. Each row looks for the car's folder and image under
 * PreferenceManager.getFilePath(). It draws a shadow over the car unless the downloaded and server
 * content versions match and the unzipped folder is on disk. A tap is checked in this order: a
 * download in progress, never downloaded (-1), an older version, then an equal version.
 * SeatSelectActivity opens only when the unzipped folder exists. When files are missing,
 * showFreshDownloadAlert rewrites the model, saves the list and shows the download dialog.
 */
package com.ralvivia.obd.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralvivia.obd.R;
import com.ralvivia.obd.Views.CustomDialog;
import com.ralvivia.obd.Views.ProximaNovaBoldTextView;
import com.ralvivia.obd.Views.UpdateAvailableDialog;
import com.ralvivia.obd.activities.SeatSelectActivity;
import com.ralvivia.obd.models.HomeCarModel;
import com.ralvivia.obd.utils.AndroidUtils;
import com.ralvivia.obd.utils.PreferenceManager;
import com.squareup.picasso.Callback;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;

public class HomeAdapter extends RecyclerView.Adapter<HomeAdapter.MyViewHolder> {

    /**
     * The empty list is replaced by the constructor's list, which is held by reference.
     * showFreshDownloadAlert changes its models and saves the whole list.
     */
    ArrayList<HomeCarModel> homeCarModelArrayList = new ArrayList<>();
    /**
     * Passed to AndroidUtils.showAlert when a tap arrives during a download or unzip.
     */
    Activity homeActivity;
    public final String TAG = HomeAdapter.class.getSimpleName();

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView listCarImageView, listShadowImageView;
        public ProximaNovaBoldTextView listTextView;

        public MyViewHolder(View view) {
            super(view);
            listCarImageView = view.findViewById(R.id.car_iv);
            listTextView = view.findViewById(R.id.car_tv);
            listShadowImageView = view.findViewById(R.id.shadow_iv);
        }
    }

    int[] carImages, carName;
    /**
     * Used to read strings, build the dialogs and start SeatSelectActivity.
     */
    private final Context context;

    public HomeAdapter(Context context, Activity activity, ArrayList<HomeCarModel> homeCarModelArrayList) {
        this.context = context;
        this.homeCarModelArrayList = homeCarModelArrayList;
        this.homeActivity = activity;

    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.home_list_item, parent, false);

        return new MyViewHolder(itemView);
    }

    /**
     * Joins the storage root, the fixed folder segment and the car id. For id 7, the path ends in
     * "/7", with no trailing separator.
     */
    public String getBasePath(int id) {
        return PreferenceManager.getFilePath()+"/.honda/" +  id;
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {


        String filePath = getBasePath(homeCarModelArrayList.get(position).getId());

        File file = new File(filePath);

        // A recycled row first drops the picture of the car it showed before.
        Picasso.get().cancelRequest(holder.listCarImageView);
        holder.listCarImageView.setImageDrawable(null);
        // The car image loads only if both the car folder and the image file exist. The file name
        // is taken from the model's car image string by AndroidUtils.getFileName. Otherwise the
        // row stays blank because of the clearing above.
        if (file.exists()){
            File imageFile = new File(PreferenceManager.getFilePath()+"/.honda/" + homeCarModelArrayList.get(position).getId() + File.separator + AndroidUtils.getFileName(homeCarModelArrayList.get(position).getCarImage()));

            if (imageFile.exists()){
                // NO_CACHE skips Picasso's memory cache on load and NO_STORE keeps the result out
                // of it. The file is therefore read from disk each time, so an image replaced at
                // the same path shows the new file.
                Picasso.get().load(Uri.fromFile(imageFile)).memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE).into(holder.listCarImageView, new Callback() {
                    @Override
                    public void onSuccess() {
                        Log.d("HomeAdapter", "Checking for the Picasso Success");
                    }

                    @Override
                    public void onError(Exception e) {
                        Log.d("HomeAdapter", "Checking for the Picasso Failure "+e.getMessage());

                    }
                });
                // The shadow drawable is loaded only on this path, when the car image file exists.
                // Visibility is decided separately below.
                Picasso.get().load(R.drawable.shadow_img).into(holder.listShadowImageView);

            }
        }
        holder.listTextView.setText(homeCarModelArrayList.get(position).getCarName());
        // The shadow is hidden only when the versions match and the unzipped folder exists. It
        // is over the car otherwise.
        if (homeCarModelArrayList.get(position).getDownloadedContentVersion() == homeCarModelArrayList.get(position).getServerLatestContentVersion()) {

            // The slashes are stripped from the unzipped folder name so that it forms a single
            // path segment under the car folder.
            String unzippedFolderPath = PreferenceManager.getFilePath() + "/.honda/" + homeCarModelArrayList.get(position).getId() + File.separator + AndroidUtils.getUnzippedFolderName(homeCarModelArrayList.get(position).getId()).replaceAll("/", "");
            File unzippedFolder = new File(unzippedFolderPath);
            if (unzippedFolder.exists()) {
                holder.listShadowImageView.setVisibility(View.GONE);
            } else {
                holder.listShadowImageView.setVisibility(View.VISIBLE);
            }

        } else {
            holder.listShadowImageView.setVisibility(View.VISIBLE);
        }

        holder.listCarImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Log.d(TAG, "onClick: "+homeCarModelArrayList.get(position).getId());

                Log.d(TAG, "onClick:content version "+homeCarModelArrayList.get(position).getServerLatestContentVersion());
                Log.d(TAG, "onClick:stored version "+homeCarModelArrayList.get(position).getDownloadedContentVersion());
                Log.d(TAG, "onClick:status "+homeCarModelArrayList.get(position).getStatus());
                // Compared case-sensitively. While downloading or unzipping, the tap only shows an
                // alert and no dialog or navigation follows.
                if ((homeCarModelArrayList.get(position).getStatus().equals("downloading") || homeCarModelArrayList.get(position).getStatus().equals("un_zipping"))){

                    AndroidUtils.showAlert(context.getResources().getString(R.string.download_in_progress), context, homeActivity);

                }else if (homeCarModelArrayList.get(position).getDownloadedContentVersion() == -1) {
                    //Not Yet Downloaded Show Download Alert
                    Log.d(TAG, "onClick:1 ");

                    // A version of -1 means the car was never downloaded, so the plain download
                    // dialog is offered for this model.
                    new CustomDialog(context).showDialog(context.getString(R.string.download_content), "DOWNLOAD", "CANCEL", true, homeCarModelArrayList.get(position));
                } else if (homeCarModelArrayList.get(position).getDownloadedContentVersion() < homeCarModelArrayList.get(position).getServerLatestContentVersion()) {
                    //New Version Content Available
                    Log.d(TAG, "If Donwload is Old");

                    String path = PreferenceManager.getFilePath() + "/.honda/" + homeCarModelArrayList.get(position).getId() + File.separator + AndroidUtils.getUnzippedFolderName(homeCarModelArrayList.get(position).getId());
                    Log.d(TAG, "If Donwload is Old and path "+path);

                    File file = new File(path);
                    // If the older content's folder is still present, an update dialog is offered.
                    // Otherwise the car is treated as needing a full download.
                    if (file.exists()){
                        Log.d(TAG, "If Donwload is Old and File exists");

                        new UpdateAvailableDialog(context).showDialog(context.getString(R.string.new_content_available), "YES", "NO", true, homeCarModelArrayList.get(position));
                    }else{
                        Log.d(TAG, "If Donwload is Old and File not exists");

                        showFreshDownloadAlert(position);
                    }

                } else if (homeCarModelArrayList.get(position).getDownloadedContentVersion() == homeCarModelArrayList.get(position).getServerLatestContentVersion()) {
                    Log.d(TAG, "onClick:3 ");

                    String unzippedFolderPath = PreferenceManager.getFilePath() + "/.honda/" + homeCarModelArrayList.get(position).getId() + File.separator + AndroidUtils.getUnzippedFolderName(homeCarModelArrayList.get(position).getId()).replaceAll("/", "");
                    Log.d(TAG, "onClick:3 "+unzippedFolderPath);

                    File unzippedFolder = new File(unzippedFolderPath);
                    if (unzippedFolder.exists()) {
                        //Car already Downloaded, navigate to Seat Select
                        Log.d(TAG, " starting SeatSelection Activity::");
                        // Passes the car id as an int extra and the whole model under
                        // "car_details". putSerializable requires HomeCarModel to be Serializable.
                        Intent carIntent = new Intent(context, SeatSelectActivity.class);
                        carIntent.putExtra("car_id", homeCarModelArrayList.get(position).getId());
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("car_details", homeCarModelArrayList.get(position));
                        carIntent.putExtras(bundle);
                        context.startActivity(carIntent);
                    } else {
                        //Unzipped folder missing, offer a fresh download
                        showFreshDownloadAlert(position);
                    }
                }

            }
        });

    }

    /**
     * Sets the model's server version to 0 and its status to about_to_download, then saves the
     * whole list. Only after that does it show the same dialog as a first download, so the saved
     * changes stand whatever the dialog later does. No notify call is made, so the row is redrawn
     * only on its next bind.
     */
    void showFreshDownloadAlert(int position) {
        homeCarModelArrayList.get(position).setServerLatestContentVersion(0);
        homeCarModelArrayList.get(position).setStatus("about_to_download");
        PreferenceManager.saveCarList(homeCarModelArrayList);
        new CustomDialog(context).showDialog(context.getString(R.string.download_content), "DOWNLOAD", "CANCEL", true, homeCarModelArrayList.get(position));
    }

    @Override
    public int getItemCount() {
        // Reads the size of the live list, so changes made through showFreshDownloadAlert keep the
        // count unchanged.
        return homeCarModelArrayList.size();
    }

}
