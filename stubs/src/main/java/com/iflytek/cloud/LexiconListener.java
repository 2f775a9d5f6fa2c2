// Stand-in for iFlytek speech: told when a lexicon upload ends.
package com.iflytek.cloud;

public interface LexiconListener {
    void onLexiconUpdated(String lexiconId, SpeechError error);
}
