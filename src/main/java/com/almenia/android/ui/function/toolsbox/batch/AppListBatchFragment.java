package com.almenia.android.ui.function.toolsbox.batch;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.almenia.android.R;

/**
 * The store-app tab of batch install. No backend call serves its list (AreaServerInfo), so it
 * shows its empty page.
 */
public class AppListBatchFragment extends Fragment {

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_app_list_batch, container, false);
    }
}
