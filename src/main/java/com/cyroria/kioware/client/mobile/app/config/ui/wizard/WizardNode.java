/*
 * A node holds one view and its outgoing branches; getNext takes branch 0 when there is no view,
 * otherwise the branch picked by getBranchNumber, or null if that branch does not exist.
 */
package com.cyroria.kioware.client.mobile.app.config.ui.wizard;

import java.util.ArrayList;

public class WizardNode {
	protected ArrayList<WizardNode> branches;
	protected WizardView content;
	
	public WizardNode(WizardView _content) {
		content = _content;
		branches = new ArrayList<WizardNode>();
	}
	
	public void addBranch(WizardNode _branch) {
		branches.add(_branch);
	}

	public WizardView getContent() {
		return content;
	}
	
	protected WizardNode getNext() {
		if (branches.size() == 0) {
			return null;
		}
		else if (content == null) {
			return branches.get(0);
		}
		else if (content.getBranchNumber() > branches.size() - 1) {
			return null;
		}
		else {
			return branches.get(content.getBranchNumber());
		}
	}
}
