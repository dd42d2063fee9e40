/*
 * Shows a list of feedback topics, one row per item, each with the topic's image on the left, its
 * title, and a chevron on the right. Rows are inflated here and bound through ButterKnife in the
 * holder. Each bind attaches a TopicClickListener that is given both this adapter and the holder.
 * The row whose position equals selectedPosition is drawn as selected.
 */
package au.com.calvelix.travel.application.presentation.help.feedback.topic;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import au.com.calvelix.travel.application.domain.models.FeedbackTopic;
import app.ui.ResourceProvider;
import topics.TopicClickListener;
import topics.TopicSelectionListener;

import au.com.calvelix.travel.R;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

public class TopicListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

  public final List<FeedbackTopic> items;
  public final TopicSelectionListener listener;
  public final ResourceProvider resourceProvider;
  /**
   * -1 matches no position, since positions start at 0, so no row is selected until this value is
   * changed.
   */
  public int selectedPosition = -1;

  public TopicListAdapter(List<FeedbackTopic> items, TopicSelectionListener listener, ResourceProvider resourceProvider) {
    this.items = items;
    this.listener = listener;
    this.resourceProvider = resourceProvider;
  }

  @NonNull
  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(parent.getContext())
      .inflate(R.layout.view_feedback_topic_item, parent, false);
    return new TopicViewHolder(view);
  }

  @Override
  public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {

      // The cast holds because onCreateViewHolder only ever creates TopicViewHolder.
      TopicViewHolder viewHolder = (TopicViewHolder) holder;
      FeedbackTopic feedbackTopic = items.get(position);

    viewHolder.title.setText(feedbackTopic.getTitle());
    // The chevron drawable is fetched again on every bind and placed as the right compound
    // drawable, with the topic image on the left.
    Drawable chevron = resourceProvider.getDrawable(R.drawable.ic_feedback_chevron_right);
    viewHolder.title.setCompoundDrawablesWithIntrinsicBounds(feedbackTopic.getImageDrawable(), null, chevron, null);

    viewHolder.rowView.setOnClickListener(new TopicClickListener(this, viewHolder));

      // Both branches are needed because holders are recycled; a row last bound as selected would
      // otherwise keep that state at its new position.
      if (position == selectedPosition) {
          viewHolder.rowView.setSelected(true);
      } else {
          viewHolder.rowView.setSelected(false);
      }


  }

  @Override
  public int getItemCount() {
    return items.size();
  }

  public static class TopicViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.txt_topic)
    public TextView title;

    public final View rowView;

    public TopicViewHolder(View itemView) {
      super(itemView);
      // rowView is the whole inflated row, which takes the click listener and the selected state,
      // while title is only the text inside it.
      rowView = itemView;
      ButterKnife.bind(this, itemView);
    }
  }
}
