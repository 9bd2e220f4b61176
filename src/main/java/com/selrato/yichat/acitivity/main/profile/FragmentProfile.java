/*
 * An empty Fragment subclass; all its behavior comes from Fragment itself.
 */
package com.selrato.yichat.acitivity.main.profile;

import androidx.fragment.app.Fragment;

public class FragmentProfile extends Fragment {
}
