package com.mivenia.crux.common

/**
 * Throws [CandidateFound] carrying the first non-blank candidate passed to [a].
 */
class HeuristicString {

  class CandidateFound(val candidate: String) : Exception()

  /**
   * Null or blank input returns this, so calls can be chained.
   */
  @Throws(CandidateFound::class)
  fun a(s: String?): HeuristicString {
    if (!s.isNullOrBlank()) {
      throw CandidateFound(s)
    }
    return this
  }
}
