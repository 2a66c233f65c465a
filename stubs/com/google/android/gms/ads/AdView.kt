// Stand-in for the Google Mobile Ads SDK's AdView, which is not served here and, as an ad service,
// is not rebuilt: a plain View that shows no ad. The screens only declare a field of this type.
package com.google.android.gms.ads

import android.content.Context
import android.util.AttributeSet
import android.view.View

/**
 * This is a plain View, while the SDK's AdView is a ViewGroup that loads ads.
 */
class AdView(context: Context, attrs: AttributeSet? = null) : View(context, attrs)
