/*
 * Callback interface receiving a MimeType and file name through onBeforeWrite.
 */
package com.syrilia.w2mo.connectivity

import com.syrilia.w2mo.util.network.MimeType

interface IContentListener {

    fun onBeforeWrite(mimeType: MimeType, filename: String)
}
