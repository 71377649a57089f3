package com.selredex.meihua.launch;

import com.selredex.meihua.base.BaseActivity;

/**
 * Base of the screens shown before the main screen (start, policy pages).
 */
public abstract class LaunchBaseActivity extends BaseActivity {
}
