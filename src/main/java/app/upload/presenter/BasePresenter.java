/*
 * Base for presenters that report back through a BaseEvents view.
 */
package app.upload.presenter;

import chat.events.BaseEvents;

public class BasePresenter<T extends BaseEvents> {
    protected T view;

    public BasePresenter(T view){
        this.view=view;
    }

}
