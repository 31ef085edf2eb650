/*
 * Checks that the registration benefits page fills its two benefit texts, one bulleted line per
 * benefit (eleven for the full pass and six for the visitor pass), and that its back control
 * closes the page.
 */
package com.welvonex.dhl_app;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.*;

/** The registration benefits page. */
public class RegistrationTest extends AppTestBase {

    @Test
    public void benefitsPageListsBothPassesAndCloses() {
        RegistrationActivity page = start(RegistrationActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RegistrationActivity.class));
        String full = ((TextView) page.findViewById(R.id.data_txt2)).getText().toString();
        String visitor = ((TextView) page.findViewById(R.id.data_txt7)).getText().toString();
        // Each benefit starts on a new line, so the number of newline-separated pieces is the
        // number of benefits.
        assertEquals(11, full.split("\n").length);
        assertTrue(full.startsWith(" ● Course Certification"));
        assertEquals(6, visitor.split("\n").length);
        assertTrue(visitor.startsWith(" ● Access to Exhibitor Area"));
        click(page, R.id.back_edt_profile);
        assertTrue(page.isFinishing());
    }
}
