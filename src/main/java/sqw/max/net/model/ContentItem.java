package sqw.max.net.model;

/** One entry of the content list. */
public class ContentItem {
	private String text;
	private String money;
	private String imgUrl;
	private String imgName;

	public void setText(String text) {
		this.text = text;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public void setImgName(String imgName) {
		this.imgName = imgName;
	}
}
