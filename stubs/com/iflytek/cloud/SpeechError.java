// Stand-in for the closed iFlytek speech SDK's error type (com.iflytek.cloud.SpeechError).
package com.iflytek.cloud;

public class SpeechError extends Exception {
}
