/*
 * Empty Fragment subclass with no view or behaviour of its own.
 */
package cn.rongcloud.im.ui.fragment;

import androidx.fragment.app.Fragment;

public class MainContactsListFragment extends Fragment {
}
