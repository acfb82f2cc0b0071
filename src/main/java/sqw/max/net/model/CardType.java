package sqw.max.net.model;

import java.util.List;

/** A recharge card type with its input fields. */
public class CardType {
	private String cardIndex;
	private String cardName;
	private int totalNum;
	private List fields;

	public void setCardIndex(String cardIndex) {
		this.cardIndex = cardIndex;
	}

	public void setCardName(String cardName) {
		this.cardName = cardName;
	}

	public void setTotalNum(int totalNum) {
		this.totalNum = totalNum;
	}

	public void setFields(List fields) {
		this.fields = fields;
	}

	public List getFields() {
		return fields;
	}
}
