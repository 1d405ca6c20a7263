/*
 * Routes the launcher's three buttons. The GIF and picture grids are started plainly, while the
 * quote list is started for a result under request code 102. A successful result is then forwarded
 * to the quote display screen, with the list's "str" extra passed on as "Text".
 */
package com.Fenrario.group.KissGIF.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.Fenrario.group.KissGIF.R;

/**
 * The launcher: opens the GIF grid, the picture grid, or the quote list, whose picked quote is
 * then shown on the quote screen.
 */
public class Kiss_MainActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
    }

    public void clickgif(View view) {
        startActivity(new Intent(this, Kiss_GIF_Activity.class));
    }

    public void clickimage(View view) {
        startActivity(new Intent(this, Kiss_ImageGrid_Activity.class));
    }

    public void clickquotes(View view) {
        // This 102 has to match the check in onActivityResult, or the picked quote is never
        // forwarded.
        startActivityForResult(new Intent(this, Kiss_ImageStatus_Activity1.class), 102);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled list, another request code or a null data intent opens nothing.
        if (requestCode == 102 && resultCode == RESULT_OK && data != null) {
            Intent intent = new Intent(this, Kiss_DisplayStatus_Activity.class);
            intent.putExtra("Text", data.getStringExtra("str"));
            startActivity(intent);
        }
    }
}
