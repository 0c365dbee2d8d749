/*
 * Lists trainers as rows showing each trainer's name and a rounded profile picture. The
 * RecyclerView callbacks delegate to createTrainerHolder and bindTrainer. Tapping a row opens
 * TrainerProfileActivity with the trainer's id, picture and name as extras.
 */
package com.zaldeto.arccustomerapp.view.dashboard.home.adapters;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaldeto.arccustomerapp.common.DialogUtils;
import com.zaldeto.arccustomerapp.dashboard.Trainer;
import com.zaldeto.arccustomerapp.view.dashboard.fitnesscenter.TrainerProfileActivity;
import com.yourdeadlift.fyngym.R;

import java.util.List;

/**
 * Adapter over a caller-supplied Trainer list; the context is used for fonts, image loading and
 * starting the profile screen.
 */
public class TrainerListAdapter extends RecyclerView.Adapter<TrainerListAdapter.TrainerViewHolder> {

    List<Trainer> items;
    Context context;


    public TrainerListAdapter(Context context, List<Trainer> items) {
        this.items = items;
        this.context = context;
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public TrainerViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        return createTrainerHolder(viewGroup, i);
    }

    @Override
    public void onBindViewHolder(TrainerViewHolder viewHolder, int i) {

        bindTrainer(viewHolder, i);
    }


    /**
     * Sets the name, stores the position as the row tag for the click handler, and then loads the
     * picture.
     */
    public void bindTrainer(TrainerViewHolder holder, int position) {

        Trainer trainer = items.get(position);

        holder.name.setText(trainer.getTrainerName());
        holder.container.setTag(position);
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The index is read from the tag at click time, so a recycled row opens the
                // trainer it currently shows.
                int clickIndex = (Integer) view.getTag();
                Trainer trainer = items.get(clickIndex);
                Intent intent = new Intent(context, TrainerProfileActivity.class);
                // The profile screen receives the extras "TrainerId", "Image" and "Name", so it
                // can show the name and picture before loading anything itself.
                intent.putExtra("TrainerId", trainer.getTrainerId());
                intent.putExtra("Image", trainer.getTrainerProfilePic());
                intent.putExtra("Name", trainer.getTrainerName());
                context.startActivity(intent);

            }
        });

        // The picture is loaded rounded; the two boolean flags are passed through unchanged to
        // DialogUtils.
        DialogUtils.loadRoundedImage(context, holder.image, trainer.getTrainerProfilePic(), false, true);

    }


    public TrainerViewHolder createTrainerHolder(ViewGroup parent, int type) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.live_trainer_item, parent, false);

        TrainerViewHolder pvh = new TrainerViewHolder(view);

        return pvh;
    }


    /**
     * Inner class so the constructor can apply the regular font with the adapter's context.
     */
    public class TrainerViewHolder extends RecyclerView.ViewHolder {


        private TextView name;
        private ImageView image;
        private LinearLayout container;


        public TrainerViewHolder(View itemView) {

            super(itemView);

            name = itemView.findViewById(R.id.txtTrainerName);
            image = itemView.findViewById(R.id.trainerImg);
            container = itemView.findViewById(R.id.container);

            DialogUtils.applyRegularFont(context, name);


        }


    }


}
