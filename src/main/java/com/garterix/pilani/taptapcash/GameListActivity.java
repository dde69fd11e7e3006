/*
 * Menu whose two buttons each start one game on top of this screen without finishing it. GameOne
 * is served by MainActivity and GameTwo by GameTwoActivity.
 */
package com.garterix.pilani.taptapcash;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

/**
 * Launcher: opens Game One or Game Two. The games' back actions lead here.
 */
public class GameListActivity extends AppCompatActivity {
    private TextView gameOneBtn, gameTwoBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.game_list_layout);
        gameOneBtn = findViewById(R.id.gameOneBtn);
        gameTwoBtn = findViewById(R.id.gameTwoBtn);

        gameOneBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getApplicationContext(), MainActivity.class));
            }
        });
        gameTwoBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getApplicationContext(), GameTwoActivity.class));
            }
        });
    }
}
