/*
 * Feeds a RecyclerView with channel cards and filters them by name. channels is what gets
 * displayed. The first filter run saves the full list in filteredChannels, and every later run
 * searches that saved list and replaces channels with the matches. Clicks go through a static
 * listener set by setClickListener, so the last listener set is the one the holders of every
 * adapter call.
 */
package com.pelbezo.diretta.tv.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelbezo.diretta.tv.R;
import com.pelbezo.diretta.tv.panel.Channel;

import java.util.ArrayList;
import java.util.List;

public class ChannelAdapter extends RecyclerView.Adapter<ChannelAdapter.ChannelViewHolder> implements Filterable {

    /**
     * Displayed list, replaced by each filter result.
     */
    private List<Channel> channels;
    private static OnChannelClickListener clickListener;
    /**
     * Null until the first filter. After that it holds the full list that filters search and that
     * getItemId maps positions back into.
     */
    private List<Channel> filteredChannels;

    private Context context;

    public ChannelAdapter(List<Channel> channels, Context ctx) {
        this.channels = channels;
        this.context = ctx;
    }

    @Override
    public ChannelViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return createChannelViewHolder(viewGroup, viewType);

    }

    public ChannelViewHolder createChannelViewHolder(ViewGroup viewGroup, int viewType) {
        View v = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.card_layout, viewGroup, false);
        return new ChannelViewHolder(v);
    }


    @Override
    public long getItemId(int position) {
        // Example: channels [A, B, C] filtered by "b" leaves channels [B] and filteredChannels [A,
        // B, C], so getItemId(0) is 1, B's index in the full list. Before any filter the id is the
        // position itself.
        int id = position;
        if (filteredChannels != null) {
            id = filteredChannels.indexOf(channels.get(position));
        }
        return id;
    }

    @Override
    public void onBindViewHolder(ChannelViewHolder channelViewHolder, int position) {
        bindChannel(channelViewHolder, position);
    }

    public void bindChannel(ChannelViewHolder holder, int position) {
        holder.titleView.setText(channels.get(position).getChannelName());
        // Holders are never recycled, so each row keeps its own view. The font is loaded from
        // assets again on every bind.
        holder.setIsRecyclable(false);
        Typeface titleFont = Typeface.createFromAsset(this.context.getAssets(), "fonts/technoma.otf");
        holder.titleView.setTypeface(titleFont);
    }

    @Override
    public int getItemCount() {

        return channels.size();
    }

    public static class ChannelViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        TextView titleView;
        ImageView logoView;

        ChannelViewHolder(View view) {
            super(view);
            view.setOnClickListener(this);
            titleView = view.findViewById(R.id.textViewChannelTitle);
            logoView = view.findViewById(R.id.imageView);
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition indexes the current channels list, which after filtering is not
            // the full list.
            clickListener.onItemClick(getAdapterPosition(), v);
        }

        @Override
        public boolean onLongClick(View v) {
            clickListener.onItemLongClick(getAdapterPosition(), v);
            return false;
        }
    }

    public void setClickListener(OnChannelClickListener clickListener) {
        ChannelAdapter.clickListener = clickListener;
    }

    public interface OnChannelClickListener {
        void onItemClick(int position, View v);

        void onItemLongClick(int position, View v);
    }


    @Override
    public Filter getFilter() {
        return new Filter() {
            @SuppressWarnings("unchecked")
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();
                ArrayList<Channel> matches = new ArrayList<>();

                // Only the first run stores the full list. Later runs search it, so widening a
                // query brings back channels that a narrower query removed.
                if (filteredChannels == null) {
                    filteredChannels = channels;
                }
                // The match ignores case: the lower-case and upper-case forms of the name are each
                // checked against the same form of the constraint. A null constraint leaves values
                // null, and publishResults then sets channels to null.
                if (constraint != null) {

                    if (filteredChannels != null && filteredChannels.size() > 0) {
                        for (Channel channel : filteredChannels) {
                            if (channel.getChannelName().toLowerCase().contains(constraint.toString().toLowerCase()) || channel.getChannelName().toUpperCase().contains(constraint.toString().toUpperCase()))
                                matches.add(channel);
                        }
                    }
                    // An empty or null full list gives an empty matches list here, not null.
                    results.values = matches;
                }
                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                channels = (ArrayList<Channel>) results.values; // has the filtered values
                notifyDataSetChanged();  // notifies the data with new filtered values
            }
        };


    }
}
