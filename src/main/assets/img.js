// Script of the article page (NewsHtmlFormatter): pictures start as a bundled placeholder; repalceimg()
// puts in each picture's own address (kept in its name, "no" when pictures are not loaded), and a tapped
// picture opens the picture browser at its index (DetailWebViewClient).
function repalceimg() {
	var imgs = document.getElementsByTagName("img");
	for (var i = 0; i < imgs.length; i++) {
		if (imgs[i].name && imgs[i].name != "no") {
			imgs[i].src = imgs[i].name;
		}
	}
}
function clickImage(url) {
	var imgs = document.getElementsByTagName("img");
	for (var i = 0; i < imgs.length; i++) {
		if (imgs[i].id == url) {
			window.location.href = "http://www.news-site.example/tobitpic?picindext=" + imgs[i].className;
			return;
		}
	}
}
