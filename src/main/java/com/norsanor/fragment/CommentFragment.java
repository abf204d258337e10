/*
 * An empty Fragment subclass with no view or behaviour of its own.
 */
package com.norsanor.fragment;

import android.support.v4.app.Fragment;

public class CommentFragment extends Fragment {
}
