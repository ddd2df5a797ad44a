package com.hcl.ota;

import com.mercury.qualitycenter.otaclient.ILink;
import com.mercury.qualitycenter.otaclient.ILinkFactory;
import com.mercury.qualitycenter.otaclient.ILinkable;

import com4j.Com4jObject;

public class Link {
	ILink iLink_;

	/**
	 * Instantiates a new link.
	 *
	 * @param iLink
	 *            the i link
	 */
	public Link(ILink iLink) {
		iLink_ = iLink;
	}

	/**
	 * Instantiates a new link.
	 *
	 * @param runObject
	 *            the run object
	 * @param defect
	 *            the defect to link
	 * @param comment
	 *            the link comment
	 * @throws Exception
	 */
	public Link(Com4jObject runObject, Bug defect, String comment) throws Exception {
		ILinkable testRun = runObject.queryInterface(ILinkable.class);
		// queryInterface returns null when the run object does not expose ILinkable, which is
		// reported as an exception.
		if(testRun != null) {

			ILinkFactory linkFactory = testRun.bugLinkFactory().queryInterface(ILinkFactory.class);
			// The defect's COM handle is the link target. The comment is set before post so both
			// are saved in one commit.
			ILink link = linkFactory.addItem(defect.getComObject()).queryInterface(ILink.class);
			link.comment(comment);

			link.post();
			iLink_ = link;
		} else {
			throw new Exception("Not able to create link");
		}
	}

	/**
	 * Gets the link id.
	 *
	 * @return the id
	 */
	public String getId() {
		return iLink_.id().toString();
	}

	/**
	 * Gets the link comment
	 *
	 * @return the comment
	 */
	public String getComment() {
		return iLink_.comment();
	}

	/**
	 * Set the link comment.
	 *
	 * @param cVal
	 *            the new comment
	 */
	public void setComment(String cVal) {
		iLink_.comment(cVal);
	}

	/**
	 * Post the link data to Hpqc.
	 *
	 */
	public void post(){
		iLink_.post();
	}

	/**
	 * Gets the com object.
	 *
	 * @return the com object
	 */
	public Com4jObject getComObject() {
		return iLink_;
	}
}
