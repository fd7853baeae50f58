package com.synotec.source.core.android.appstartup

import V2.b_2
import aa.c_2
import aa.d_2
import android.content.Context

class CoreInitializer : b_2<Unit> {
  override fun b(context: Context) {
    d_2.a(context.applicationContext, c_2.LATEST)
  }

  /**
   * The empty list means this initializer waits on no other initializer.
   */
  override fun a(): List<Class<out b_2<*>>> = emptyList()
}
