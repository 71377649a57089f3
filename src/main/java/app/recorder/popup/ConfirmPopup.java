/*
 * Shows a small focusable popup with a confirm button near an anchor view and calls a listener
 * when the button is pressed. The constructor inflates the layout and wires the button.
 * showCentered then places the popup above the anchor, shifted sideways by half the width
 * difference. When the popup has not been measured yet, it takes a second pass after layout.
 */
package app.recorder.popup;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.PopupWindow;

import app.resource.ids.LayoutIds;
import app.resource.ids.ViewIds;

public class ConfirmPopup extends PopupWindow {

    private View anchor;

    public interface ConfirmListener{
        void onConfirm();
    }

    public ConfirmPopup(View anchor,ConfirmListener listener){
        super();
        this.anchor=anchor;
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setTouchable(true);
        View v=LayoutInflater.from(anchor.getContext()).inflate(LayoutIds.confirmPopup,null,false);
        setContentView(v);
        getContentView().findViewById(ViewIds.confirmButton).setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                // With a null listener the button does nothing and the popup stays open.
                if(listener!=null){
                    listener.onConfirm();
                    dismiss();
                }
            }
        });
    }

    public void showCentered(){
        int popHeight=getContentView().getHeight();
        // This lifts the popup from below the anchor to above it; a 120px popup over a 48px anchor
        // gives -168.
        int offsetY=(-popHeight-anchor.getHeight());
        if(popHeight==0){
            // not measured yet: show once, then re-show centered after layout
            getContentView().getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener(){
                @Override
                public void onGlobalLayout(){
                    View popContentView=getContentView();
                    int measuredOffsetY=(-popContentView.getHeight()-anchor.getHeight());
                    // For example, a 400px anchor and a 200px popup give 200 - 100 = 100.
                    int offsetX=(anchor.getWidth()/2-getContentView().getWidth()/2);
                    // Dismiss first, because showAsDropDown returns without effect while the popup
                    // is already showing.
                    dismiss();
                    showAsDropDown(anchor,offsetX,measuredOffsetY,Gravity.CENTER);
                    // Removing the listener keeps the re-show's own layout pass from triggering
                    // another dismiss and re-show.
                    popContentView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            });
            // The first show uses offset X 0 and Y of minus the anchor height, only so the content
            // gets laid out and measured.
            showAsDropDown(anchor,0,offsetY,Gravity.CENTER);
        }else{
            int offsetX=(anchor.getWidth()/2-getContentView().getWidth()/2);
            showAsDropDown(anchor,offsetX,offsetY,Gravity.CENTER);
        }
    }
}
