package com.mirera.utils

import java.io.UnsupportedEncodingException
import java.net.URLDecoder
import java.net.URLEncoder

/*
 * This is to handle the demand to encode the string to UTF8 url encoding
 */
@Throws(UnsupportedEncodingException::class)
fun String?.URLEncodeUTF8(): String {
    if (this == null) {
        return ""
    } else {
        // Null gives ""; URLEncoder turns a space into "+", so "a b" gives "a+b".
        return URLEncoder.encode(this, "utf-8")
    }
}


/*
 * This is to handle the demand to decode the string from UTF8 url encoding
 */
@Throws(UnsupportedEncodingException::class)
fun String?.URLDecodeUTF8(): String {
    if (this == null) {
        return ""
    } else {
        // "+" decodes to a space; a malformed "%" sequence throws IllegalArgumentException.
        return URLDecoder.decode(this, "utf-8")
    }
}
