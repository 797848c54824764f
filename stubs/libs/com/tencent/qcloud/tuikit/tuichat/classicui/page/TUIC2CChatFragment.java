// Stand-in for Tencent TUIKit chat UI (com.tencent.qcloud, not served by Maven Central): a plain stand-in with only the members this app calls; no chat service is reached.
package com.tencent.qcloud.tuikit.tuichat.classicui.page;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.tencent.qcloud.tuikit.tuichat.bean.ChatInfo;
import com.tencent.qcloud.tuikit.tuichat.presenter.C2CChatPresenter;

/** Shows the conversation's name only: the chat service is not available here. */
public class TUIC2CChatFragment extends Fragment {

    public void setPresenter(C2CChatPresenter presenter) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView view = new TextView(inflater.getContext());
        view.setGravity(Gravity.CENTER);
        view.setText(((ChatInfo) getArguments().getSerializable("chatInfo")).getChatName());
        return view;
    }
}
