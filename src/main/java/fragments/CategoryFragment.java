/*
 * One page of the Music section: the tracks of one server category, shown with the presenter's
 * category-track adapter. The first page's adapter is the one the presenter starts with.
 */
package fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalsavan.tikbitz.R;
import com.jalsavan.tikbitz.activities.audio.AddAudioActivityNew;
import com.jalsavan.tikbitz.model.MusicModel;

import java.util.ArrayList;

import adapters.AudioListAdapter;

public class CategoryFragment extends Fragment {
    public AudioListAdapter adapter;
    /**
     * Starts as an empty list, so onCreateView never gives the adapter a null list when setSongs
     * was skipped or got null.
     */
    private ArrayList<MusicModel> songs = new ArrayList<>();
    private boolean firstPage;

    /**
     * A null list keeps the current one, so the fragment shows either the last non-null list given
     * or nothing.
     */
    public void setSongs(ArrayList<MusicModel> songs, String folderPath) {
        if (songs != null) this.songs = songs;
    }

    public void setFirstPage(boolean firstPage) {
        this.firstPage = firstPage;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        AddAudioActivityNew activity = (AddAudioActivityNew) requireActivity();
        // A new adapter is created each time the view is rebuilt, and on the first page that new
        // adapter replaces the presenter's catAdapter again.
        adapter = activity.presenter.createCatAdapter(songs);
        if (firstPage) activity.presenter.catAdapter = adapter;
        // The layout's root is the RecyclerView itself; it is inflated without attaching because
        // the fragment manager adds the returned view.
        RecyclerView recyclerView = (RecyclerView) inflater.inflate(R.layout.fragment_audio_list, container, false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        return recyclerView;
    }
}
