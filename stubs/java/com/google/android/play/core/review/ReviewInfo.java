// Stand-in for Play in-app review: never handed out, since there is no store here.
package com.google.android.play.core.review;

public class ReviewInfo {
}
