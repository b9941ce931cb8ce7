/*
 * Rows of one audio page. A row shows the track's name and length with a play button, or a
 * download button and ring while the track is not on the device. Tapping a row selects it and
 * opens its range: a start and an end bar (moving one restarts the preview from the start) and a
 * "use" button that asks for the trim. What the buttons do is left to the subclass.
 */
package adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.jalsavan.tikbitz.R;
import com.jalsavan.tikbitz.circularprogress.CircularProgressIndicator;
import com.jalsavan.tikbitz.model.MusicModel;

import java.io.File;
import java.util.ArrayList;

import app.dialog.AppUtils;

/**
 * Row state lives in each MusicModel (play flag, range start and stop, selected min and max); the
 * adapter itself keeps only which row is open and which page it belongs to.
 */
public abstract class AudioListAdapter extends RecyclerView.Adapter<AudioListAdapter.Holder> {
    private final ArrayList<MusicModel> items;
    private final Activity activity;
    private int pagePosition;
    /**
     * -1 means no row is open; any other value opens only that row's range, and only if its file
     * is on the device.
     */
    private int selectedPosition = -1;

    public AudioListAdapter(ArrayList<MusicModel> items, Activity activity) {
        this.items = items;
        this.activity = activity;
    }

    /**
     * Called when a range bar is released, with the page set through setPagePosition, so the
     * subclass can play the row from its new range.
     */
    public abstract void onPlayClick(int position, ImageView imageViewAudioPlay, int pagePosition);

    public abstract void onPlayPauseClick(int position, MusicModel model, ImageView imageViewAudioPlay, RelativeLayout layoutTokens,
                                          AppCompatTextView textViewTotalToken, ImageView imageViewPremium);

    public abstract void onDownloadClick(int position, MusicModel model, CircularProgressIndicator circularIndicator);

    /**
     * Gets the range in the same units as the bars, which run from 0 to the track's duration.
     */
    public abstract void onTrimClick(int position, int startPoint, int endPoint);

    /**
     * Returns the live list, not a copy, so the subclass can change models and then ask for a
     * redraw.
     */
    public ArrayList<MusicModel> getItems() {
        return items;
    }

    public void setPagePosition(int pagePosition) {
        this.pagePosition = pagePosition;
    }

    /**
     * Redraws every row so the previously open row closes and the new one opens; a row tap calls
     * this with its adapter position.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(activity).inflate(R.layout.item_audio_list, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder h, int position) {
        MusicModel model = items.get(position);
        // A track counts as on the device only when it has a path and that file exists; otherwise
        // the row shows the download button instead of play and never opens its range.
        boolean onDevice = model.getPath() != null && new File(model.getPath()).exists();
        h.tvAudioName.setText(model.getAudioName());
        h.tvDuration.setText(model.getDurationTime());
        h.ivPlay.setVisibility(onDevice ? View.VISIBLE : View.GONE);
        // The icon follows the model's flag, so once the subclass flips it and redraws, the row
        // shows pause or play.
        h.ivPlay.setImageResource(model.isAudioPlayPause() ? R.drawable.ic_pause : R.drawable.ic_play_music);
        h.ivDownload.setVisibility(onDevice ? View.GONE : View.VISIBLE);
        h.llRange.setVisibility(onDevice && position == selectedPosition ? View.VISIBLE : View.GONE);
        // Both bars share the track duration as their maximum, so start and stop are positions on
        // the same scale.
        h.sbStart.setMax(model.getDuration());
        h.sbEnd.setMax(model.getDuration());
        // These setProgress calls can reach the listener left on a recycled holder by an earlier
        // bind; it ignores them because fromUser is false, so no model is changed.
        h.sbStart.setProgress(model.getStartPos());
        h.sbEnd.setProgress(model.getStopPos());
        h.tvRange.setText(AppUtils.formatDuration(model.getStartPos()) + " - " + AppUtils.formatDuration(model.getStopPos()));
        // The position is read on tap, so a row that has moved since binding still opens itself.
        h.itemView.setOnClickListener(v -> setSelectedPosition(h.getAdapterPosition()));
        h.ivPlay.setOnClickListener(v -> onPlayPauseClick(h.getAdapterPosition(), model, h.ivPlay, h.rlTokens, h.tvTotalToken, h.ivPremium));
        h.ivDownload.setOnClickListener(v -> onDownloadClick(h.getAdapterPosition(), model, h.cpiDownload));
        h.tvUse.setOnClickListener(v -> onTrimClick(h.getAdapterPosition(), model.getStartPos(), model.getStopPos()));
        // One listener serves both bars and tells them apart by comparing the SeekBar with
        // h.sbStart.
        SeekBar.OnSeekBarChangeListener rangeListener = new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (!fromUser) return;
                // Clamping keeps start at or below stop: with stop at 30 and start dragged to 40,
                // start becomes 30; with start at 10 and stop dragged to 5, stop becomes 10.
                if (seekBar == h.sbStart) model.setStartPos(Math.min(progress, model.getStopPos()));
                else model.setStopPos(Math.max(progress, model.getStartPos()));
                // Copies the range into selected min and max, so both pairs hold the same values
                // after any drag.
                model.setSelectedMin(model.getStartPos());
                model.setSelectedMax(model.getStopPos());
                h.tvRange.setText(AppUtils.formatDuration(model.getStartPos()) + " - " + AppUtils.formatDuration(model.getStopPos()));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Releasing either bar asks the subclass to play the row again, passing the page
                // stored by setPagePosition.
                onPlayClick(h.getAdapterPosition(), h.ivPlay, pagePosition);
            }
        };
        h.sbStart.setOnSeekBarChangeListener(rangeListener);
        h.sbEnd.setOnSeekBarChangeListener(rangeListener);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Holds every view a row binds, each found once when the holder is created.
     */
    public static class Holder extends RecyclerView.ViewHolder {
        final ImageView ivPlay, ivDownload, ivPremium;
        final AppCompatTextView tvAudioName, tvDuration, tvTotalToken, tvRange, tvUse;
        final CircularProgressIndicator cpiDownload;
        final RelativeLayout rlTokens;
        final View llRange;
        final SeekBar sbStart, sbEnd;

        Holder(View v) {
            super(v);
            ivPlay = v.findViewById(R.id.ivPlay);
            ivDownload = v.findViewById(R.id.ivDownload);
            ivPremium = v.findViewById(R.id.ivPremium);
            tvAudioName = v.findViewById(R.id.tvAudioName);
            tvDuration = v.findViewById(R.id.tvDuration);
            tvTotalToken = v.findViewById(R.id.tvTotalToken);
            tvRange = v.findViewById(R.id.tvRange);
            tvUse = v.findViewById(R.id.tvUse);
            cpiDownload = v.findViewById(R.id.cpiDownload);
            rlTokens = v.findViewById(R.id.rlTokens);
            llRange = v.findViewById(R.id.llRange);
            sbStart = v.findViewById(R.id.sbStart);
            sbEnd = v.findViewById(R.id.sbEnd);
        }
    }
}
