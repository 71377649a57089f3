package chat.callback;

import app.callback2.Callback;

public interface ExtendedListener extends Callback {

}
