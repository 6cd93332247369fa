/*
 * Plays one video in a WebView. No Intent extras are read, only the static PasoDeParametros field
 * set before this screen opens.
 */
package com.velmerex.albfitacademycalistemia.activity;

import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import com.velmerex.albfitacademycalistemia.R;
import com.velmerex.albfitacademycalistemia.utilis.PasoDeParametros;

/**
 * Plays the video whose YouTube id AVideoPlayList left in PasoDeParametros.URL_YOUTUBE, on
 * YouTube's embed page.
 */
public class Youtube extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_youtube);
        WebView webView = findViewById(R.id.wv_youtube);
        // JavaScript must be enabled for the embed player to run.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebChromeClient(new WebChromeClient());
        // The id is appended unescaped, so it must be a bare video id, not a full watch link.
        webView.loadUrl("https://www.youtube.com/embed/" + PasoDeParametros.URL_YOUTUBE);
    }
}
