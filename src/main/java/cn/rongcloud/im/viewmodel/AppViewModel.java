/*
 * Empty ViewModel subclass that holds no state.
 */
package cn.rongcloud.im.viewmodel;

import androidx.lifecycle.ViewModel;

public class AppViewModel extends ViewModel {
}
