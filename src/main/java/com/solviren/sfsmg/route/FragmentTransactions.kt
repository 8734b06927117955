package com.solviren.sfsmg.route

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction

/** Adds [fragment] to the container [containerViewId]. */
fun FragmentTransaction.애ッペ애ッ둬완(containerViewId: Int, fragment: Fragment): FragmentTransaction =
    add(containerViewId, fragment)

/** Commits the transaction. */
fun FragmentTransaction.완ッペトッペト(): Int = commit()
