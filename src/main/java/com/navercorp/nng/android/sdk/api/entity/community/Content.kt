package com.navercorp.nng.android.sdk.api.entity.community

import android.os.Parcelable

/**
 * One part of a feed's body; FeedContentDeserializer picks the concrete kind by its ContentType.
 */
abstract class Content : Parcelable
