// Stand-in for the offline speech engine's set-up (native library, acoustic model, dictionary, raw log
// folder); it builds the SpeechRecognizer2 stand-in.
package com.dordalia;

import java.io.File;

public class RecognizerBuilder {
    public static RecognizerBuilder create() {
        return new RecognizerBuilder();
    }

    public void setHmm(File dir) {
    }

    public void setDict(File file) {
    }

    public void setRawLogDir(File dir) {
    }

    public SpeechRecognizer2 build() {
        return new SpeechRecognizer2();
    }
}
