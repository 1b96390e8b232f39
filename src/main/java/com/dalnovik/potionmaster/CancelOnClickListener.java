/*
 * Dialog button listener that cancels the dialog on any click, whatever which button was pressed.
 */
package com.dalnovik.potionmaster;

import android.content.DialogInterface;

class CancelOnClickListener implements DialogInterface.OnClickListener {
    final PotionMasterActivity owner;
    
    CancelOnClickListener(PotionMasterActivity owner) {
        this.owner = owner;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
    
}
