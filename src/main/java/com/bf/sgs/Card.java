package com.bf.sgs;

/**
 * What play cards and character cards share: the card id, the card type and the image name.
 */
public class Card {
	public int m_id;
	/**
	 * The card kind; 3 to 6 are the equipment kinds.
	 */
	public int type;
	public String m_imageName;

	public Card(int id) {
		m_id = id;
	}

	public int GetCardId() {
		return m_id;
	}

	public void setImageName(String name) {
		m_imageName = name;
	}
}
