/*
 * Wraps one DetailResult, which bundles category and option lists, car brand, model and year
 * strings, a list of image strings and a string-to-string map. Accessors store and return
 * references unchanged, so the images list and the quesParams map are shared with whoever passed
 * them in.
 */
package com.loopj.http.entity;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

public class MakeQuestionDetail extends BaseEntity {
	private DetailResult result;

	public DetailResult getResult() {
		return result;
	}

	public void setResult(DetailResult result) {
		this.result = result;
	}

	public static class DetailResult implements Serializable {
		private List<QuestionClassify> categories;
		/**
		 * AskAllowedGold has no import, so it resolves within this package; the list is null until
		 * set.
		 */
		private List<AskAllowedGold> ask_allowed_options;
		/**
		 * Field names mix camelCase (brandUrl, quesParams) and underscore styles, so code that
		 * looks fields up by name must use each spelling exactly.
		 */
		private String brandUrl;
		private String brands_name;
		private String model_name;
		private String year;
		private List<String> images;
		/**
		 * Declared as HashMap rather than Map, so setQuesParams accepts only a HashMap; keys and
		 * values are both strings.
		 */
		private HashMap<String, String> quesParams;

		public List<QuestionClassify> getCategories() {
			return categories;
		}

		public void setCategories(List<QuestionClassify> categories) {
			this.categories = categories;
		}

		public List<AskAllowedGold> getAsk_allowed_options() {
			return ask_allowed_options;
		}

		public void setAsk_allowed_options(List<AskAllowedGold> ask_allowed_options) {
			this.ask_allowed_options = ask_allowed_options;
		}

		public String getBrandUrl() {
			return brandUrl;
		}

		public void setBrandUrl(String brandUrl) {
			this.brandUrl = brandUrl;
		}

		public String getBrands_name() {
			return brands_name;
		}

		public void setBrands_name(String brands_name) {
			this.brands_name = brands_name;
		}

		public String getModel_name() {
			return model_name;
		}

		public void setModel_name(String model_name) {
			this.model_name = model_name;
		}

		public String getYear() {
			return year;
		}

		public void setYear(String year) {
			this.year = year;
		}

		public List<String> getImages() {
			return images;
		}

		public void setImages(List<String> images) {
			this.images = images;
		}

		public HashMap<String, String> getQuesParams() {
			return quesParams;
		}

		public void setQuesParams(HashMap<String, String> quesParams) {
			this.quesParams = quesParams;
		}
	}
}
