/*
 * Pairs a download URL with its output file path as one value-compared key.
 */
package download

data class DownloadKey(val url: String, val outputFilePath: String)
