/*
 * Shows a leave-message form built from a serialized LeaveMessage passed in the arguments, and
 * replaces it with a leave tip when onDisconnected is called. initViews parses the message, gives
 * it to an UploadPresenter that receives this fragment as its event target, fills in the title and
 * the field list, and sets up the submit button. onDisconnected then hides the form, clears the
 * activity title and shows the tip text. onDisconnected relies on initViews having run past its
 * null check, because it uses contentLayout, stubView and message.
 */
package com.sytenix.oskit.fragment;

import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.gallery.adapter.ItemTypeAdapter;
import app.resource.ids.LayoutIds;
import app.resource.ids.ViewIds;
import app.chat.message.LeaveMessage;
import app.upload.presenter.UploadPresenter;
import app.util.ThrottleGate;
import chat.events.ConnectionEvents;

public class LeaveMessageFragment extends BaseFragment implements ConnectionEvents {
    private UploadPresenter presenter;
    private ItemTypeAdapter adapter;
    private LeaveMessage message;
    private ViewStub stubView;
    private LinearLayout contentLayout;
    private TextView titleView, descriptionView;
    private RecyclerView recyclerView;


    @Override
    public void onDisconnected() {
        // Hides the form so that only the leave tip is shown once the form is sent.
        contentLayout.setVisibility(View.GONE);
        requireActivity().setTitle("");
        // descriptionView stays null until the stub is first inflated. A ViewStub can inflate only
        // once, so later submits reuse the cached view instead of inflating again.
        if (descriptionView == null) {
            View inflatedView = stubView.inflate();
            descriptionView = inflatedView.findViewById(ViewIds.leave_tip);
        }
        descriptionView.setText(message.getLeaveTip());
    }


    @Override
    protected int getLayoutId() {
        return LayoutIds.fragment_leave_message;
    }


    @Override
    protected void initViews() {
        super.initViews();
        if (getArguments() != null && getArguments().containsKey("chatLeaveMessage"))
            message = new LeaveMessage(getArguments().getString("chatLeaveMessage"));

        // Without a "chatLeaveMessage" argument there is nothing to show, so the activity closes
        // and no views or presenter are set up.
        if (message == null) {
            requireActivity().finish();
            return;
        }

        presenter = new UploadPresenter(this);
        presenter.setDataSource(message);

        FrameLayout headView = requireView().findViewById(ViewIds.header_layout);
        contentLayout = requireView().findViewById(ViewIds.content_layout);

        stubView = requireView().findViewById(ViewIds.leave_tip_stub);

        titleView = requireView().findViewById(ViewIds.title_text);

        View buttonView = requireView().findViewById(ViewIds.submit_button);
        buttonView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // submit() runs only when ThrottleGate.shouldProceed() returns true; otherwise the
                // tap is ignored.
                if (ThrottleGate.shouldProceed()) {
                    presenter.submit();
                }
            }
        });
        recyclerView = requireView().findViewById(ViewIds.recycler_view);
        adapter = new ItemTypeAdapter();
        recyclerView.setAdapter(adapter);
        // The adapter is filled with the message's field list, replacing any items it already
        // holds.
        adapter.replaceAll(message.getLeaveMessageFields());
        titleView.setText(message.getTitle());
    }

}
