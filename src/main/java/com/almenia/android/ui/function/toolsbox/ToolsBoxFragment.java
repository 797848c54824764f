package com.almenia.android.ui.function.toolsbox;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.almenia.android.R;
import com.almenia.android.ui.function.toolsbox.batch.BatchOpenCloseAppActivity;
import com.almenia.android.ui.function.toolsbox.batch.BatchResolutionSelectActivity;

/**
 * The tools box tab: each entry opens its screen. The batch entries pass the same "type" as the
 * device list's batch bar (12 resolution, 4 open app, 5 close app, 8 permission).
 */
public class ToolsBoxFragment extends Fragment implements View.OnClickListener {

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tools_box, container, false);
        view.findViewById(R.id.tv_fragment_tools_box_msg_syn).setOnClickListener(this);
        view.findViewById(R.id.tv_fragment_tools_box_batch_resolution).setOnClickListener(this);
        view.findViewById(R.id.tv_fragment_tools_box_open_app).setOnClickListener(this);
        view.findViewById(R.id.tv_fragment_tools_box_close_app).setOnClickListener(this);
        view.findViewById(R.id.tv_fragment_tools_box_permission).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_fragment_tools_box_msg_syn) {
            MsgSynSetActivity.toActivity(getActivity());
            return;
        }
        Bundle bundle = new Bundle();
        if (id == R.id.tv_fragment_tools_box_batch_resolution) {
            bundle.putInt("type", 12);
            BatchResolutionSelectActivity.toActivity(getActivity(), bundle);
            return;
        }
        bundle.putInt("type", id == R.id.tv_fragment_tools_box_open_app ? 4 : id == R.id.tv_fragment_tools_box_close_app ? 5 : 8);
        BatchOpenCloseAppActivity.toActivity(getActivity(), bundle);
    }
}
