package com.velmerex.albfitacademycalistemia.dialog;

/**
 * LISTENER PARA DETECTAR LOS BOTONES
 */
public interface RonaldAlertDialogListener {
     /**
      * Runs on a button click, before the dialog is dismissed.
      */
     void OnClick();
}
