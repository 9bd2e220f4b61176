/*
 * Empty Fragment subclass with no view or behaviour.
 */
package com.moments;

import androidx.fragment.app.Fragment;

public class MomentsFragment2 extends Fragment {
}
