/*
 * Shows a completion dialog that asks whether to continue. Either button sets continueFlag and
 * hides the dialog. When the dialog is modal, the caller reads getContinueFlag after show returns.
 */
import java.awt.Button;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Label;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MyDialog extends Dialog implements ActionListener {
	Label l = new Label("完成しました。　おめでとうございます。　　続けますか？");
	Button b1 ;
	Button b2 ;
	boolean continueFlag = false;

	MyDialog(Frame owner, String title, boolean modal) {
		super(owner, title, modal);
		setLayout(new FlowLayout());
		setBounds(100, 590, 400, 100);
		add(l);
		b1 = new Button("はい");
		b1.setBounds(180, 20, 40, 10);
		b1.addActionListener(this);
		add(b1);
		b2 = new Button("いいえ");
		b2.setBounds(220, 20, 40, 10);
		b2.addActionListener(this);
		add(b2);
		setSize(400, 100);
	}

	public void setMessage(String msg){
		l.setText(msg);
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		String cmd = e.getActionCommand();
		
		// A button's action command defaults to its label, so changing a button's text also
		// requires changing these comparisons.
		if(cmd.equals("はい"))continueFlag = true;
		else if(cmd.equals("いいえ"))continueFlag = false;
		else System.out.println("プログラム異常!!　ボタンID認識できない。　文字列＝" + cmd);
		hide();
	}

	public boolean getContinueFlag(){ return continueFlag; }
}
