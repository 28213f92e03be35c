/*
 * Shows a fixed array of profile options in a RecyclerView. The selection lives in the
 * ProfileAnswer objects themselves, not in the adapter. A tap writes selected to every element and
 * redraws, and getSelectedItem scans the same elements to report the pick.
 */
package app.survey.flow.ui.profile;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galnerix.giftdany.R;

import app.survey.flow.ApiClient;
import app.survey.flow.model.profile.ProfileAnswer;

/**
 * The options of a choice step as a grid; tapping one picks it and unpicks the others.
 */
public class ProfileAnswerAdapter extends RecyclerView.Adapter<ProfileAnswerAdapter.AnswerViewHolder> {

    public final Context context;
    /**
     * The caller's array itself, so selection changes are visible to whoever passed it in.
     */
    public final ProfileAnswer[] answers;

    public ProfileAnswerAdapter(Context context, ProfileAnswer[] answers) {
        this.context = context;
        this.answers = answers;
    }

    // the picked option, or null when none is picked
    public ProfileAnswer getSelectedItem() {
        // If the constructor's data marks several options as selected, the first in array order
        // wins.
        for (ProfileAnswer answer : answers) {
            if (answer.selected) {
                return answer;
            }
        }
        return null;
    }

    @NonNull
    @Override
    public AnswerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new AnswerViewHolder(LayoutInflater.from(context).inflate(R.layout.profile_answer_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull AnswerViewHolder holder, final int position) {
        final ProfileAnswer answer = answers[position];
        holder.icon.setImageResource(answer.icon);
        holder.text.setText(answer.text);
        // The picked option is shown in the primary colour
        holder.itemView.setBackgroundColor(answer.selected ? ApiClient.getInstance().primaryColorShade300 : Color.TRANSPARENT);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (ProfileAnswer other : answers) {
                    // Compares identity, so two options with equal text stay distinct and exactly
                    // the tapped one ends up selected.
                    other.selected = other == answer;
                }
                // A full refresh is needed because the old pick's row must lose its highlight too,
                // not only the new row.
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return answers.length;
    }

    public static class AnswerViewHolder extends RecyclerView.ViewHolder {
        public ImageView icon;
        public TextView text;

        public AnswerViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.profile_answer_icon);
            text = itemView.findViewById(R.id.profile_answer_text);
        }
    }
}
