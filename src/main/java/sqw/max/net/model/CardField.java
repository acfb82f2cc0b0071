package sqw.max.net.model;

/** One input field of a card type or menu list. */
public class CardField {
	private String index;
	private int type;
	private String description;
	private int inputType;
	private int minLen;
	private int maxLen;
	private String ax;
	private String axDescription;
	private String name;
	private String content;

	public void setIndex(String index) {
		this.index = index;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setInputType(int inputType) {
		this.inputType = inputType;
	}

	public void setMinLen(int minLen) {
		this.minLen = minLen;
	}

	public void setMaxLen(int maxLen) {
		this.maxLen = maxLen;
	}

	public void setAx(String ax) {
		this.ax = ax;
	}

	public void setAxDescription(String axDescription) {
		this.axDescription = axDescription;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
