package chat.callback;

import app.callback.Callback;

public interface ExtendedListener extends Callback {

}
