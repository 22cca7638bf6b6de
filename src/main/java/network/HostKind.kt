package network

import app.converter.GsonConverterFactory
import json.GsonHolder
import retrofit2.Converter

/**
 * The kind of server a host is, which decides how its answers are read: the community servers
 * wrap each answer in a "content" envelope, third-party servers answer with plain JSON.
 */
sealed class HostKind(val converterFactory: Converter.Factory)

/**
 * Reads answers through the envelope-aware converter imported above.
 */
object NngHostKind : HostKind(GsonConverterFactory())

/**
 * Fully qualified because the imported GsonConverterFactory is the envelope one; this one reads
 * plain JSON with the shared Gson.
 */
object ThirdPartyHostKind : HostKind(retrofit2.converter.gson.GsonConverterFactory.create(GsonHolder.gson))
