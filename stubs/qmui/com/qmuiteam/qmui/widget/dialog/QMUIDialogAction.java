// Stand-in for QMUI's QMUIDialogAction: only its click listener type is used (actions are added
// through QMUIDialog.EditTextDialogBuilder.addAction).
package com.qmuiteam.qmui.widget.dialog;

public class QMUIDialogAction {

    public interface ActionListener {
        void onClick(QMUIDialog dialog, int index);
    }
}
