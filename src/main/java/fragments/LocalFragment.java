/*
 * One page of the Local section: the MP3 files over 10 s in one device folder, shown with the
 * presenter's local-track adapter. The first page's adapter is the one the presenter starts with.
 */
package fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalsavan.tikbitz.R;
import com.jalsavan.tikbitz.activities.audio.AddAudioActivityNew;
import com.jalsavan.tikbitz.activities.audio.core.AudioPresenter;
import com.jalsavan.tikbitz.model.MusicModel;

import java.io.File;
import java.util.ArrayList;

import adapters.AudioListAdapter;
import app.dialog.AppUtils;

public class LocalFragment extends Fragment {
    public AudioListAdapter adapter;
    /**
     * May stay null until onCreateView; if it is null or empty there, the fragment scans
     * folderPath itself.
     */
    private ArrayList<MusicModel> songs;
    private String folderPath;
    private boolean firstPage;

    public void setSongs(ArrayList<MusicModel> songs, String folderPath) {
        this.songs = songs;
        this.folderPath = folderPath;
    }

    public void setFirstPage(boolean firstPage) {
        this.firstPage = firstPage;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        AddAudioActivityNew activity = (AddAudioActivityNew) requireActivity();
        // setSongs(null, folder) or an empty list leads to a scan of folder, while a non-empty
        // list is shown as given and the folder is not read.
        if (songs == null || songs.isEmpty()) songs = listSongs(activity.presenter);
        adapter = activity.presenter.createLocalAdapter(songs);
        // As on the category pages, every rebuild makes a new adapter, and the first page hands
        // that new one to the presenter's localAdapter.
        if (firstPage) activity.presenter.localAdapter = adapter;
        RecyclerView recyclerView = (RecyclerView) inflater.inflate(R.layout.fragment_audio_list, container, false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        return recyclerView;
    }

    /** The folder's MP3 files over 10 s, built as the presenter builds a local track. */
    private ArrayList<MusicModel> listSongs(AudioPresenter presenter) {
        ArrayList<MusicModel> list = new ArrayList<>();
        // listFiles returns null for a missing path or a non-directory, and a null folderPath
        // skips the call, so either case ends with an empty list.
        File[] files = folderPath == null ? null : new File(folderPath).listFiles();
        if (files == null) return list;
        for (File file : files) {
            // Only the extension is checked, case-insensitively, so song.MP3 counts; other files
            // are skipped before their metadata is read.
            if (!file.getName().toLowerCase().endsWith(".mp3")) continue;
            String duration = AppUtils.getVideoDuration(file);
            // The duration is milliseconds as text: 10000 (exactly 10 s) is dropped and 10001 is
            // kept; a null or empty value is skipped before parseLong can throw.
            if (TextUtils.isEmpty(duration) || Long.parseLong(duration) <= 10000) continue;
            // The same duration string is parsed again to build the formatted label passed beside
            // the raw value.
            list.add(presenter.createMusicModel(file, duration, AppUtils.formatDuration(Long.parseLong(duration))));
        }
        // Tracks keep the order listFiles returned, which is not sorted.
        return list;
    }
}
