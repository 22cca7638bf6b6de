// Stand-in for the sign-in SDK (a sign-in service, not rebuilt): the banner view its download
// layout holds; it shows nothing of its own.
package com.navercorp.nid.oauth.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

class DownloadBanner @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs)
