// Renders a Markdown page served by the app (utils/Http): the server sends
// <script src="./md-page.js"></script><noscript> followed by the Markdown text. With scripting on,
// the <noscript> content is raw text, so its textContent is the Markdown source.
(function () {
  function esc(s) {
    return s.replace(/&/g, '&amp;').replace(/</g, '&lt;').replace(/>/g, '&gt;');
  }

  // `code`, **bold** and [text](url); nothing is formatted inside a code span.
  function inline(s) {
    return s.split('`').map(function (part, i) {
      if (i % 2) return '<code>' + esc(part) + '</code>';
      return esc(part)
        .replace(/\*\*(.+?)\*\*/g, '<strong>$1</strong>')
        .replace(/\[([^\]]+)\]\(([^)\s]+)\)/g, '<a href="$2">$1</a>');
    }).join('');
  }

  function render(md) {
    var lines = md.replace(/\r/g, '').split('\n');
    var html = [], para = [], list = null, m;
    function flush() {
      if (para.length) html.push('<p>' + inline(para.join(' ')) + '</p>');
      para = [];
      if (list) html.push('</' + list + '>');
      list = null;
    }
    for (var i = 0; i < lines.length; i++) {
      var line = lines[i];
      if (/^```/.test(line)) {
        flush();
        var code = [];
        while (++i < lines.length && !/^```/.test(lines[i])) code.push(lines[i]);
        html.push('<pre><code>' + esc(code.join('\n')) + '</code></pre>');
      } else if ((m = /^(#{1,6})\s+(.*)$/.exec(line))) {
        flush();
        var n = m[1].length;
        html.push('<h' + n + '>' + inline(m[2]) + '</h' + n + '>');
      } else if ((m = /^([-*]|\d+\.)\s+(.*)$/.exec(line))) {
        var type = /\d/.test(m[1]) ? 'ol' : 'ul';
        if (para.length || list !== type) {
          flush();
          html.push('<' + type + '>');
          list = type;
        }
        html.push('<li>' + inline(m[2]) + '</li>');
      } else if (/^\s*$/.test(line)) {
        flush();
      } else if (list && /^\s+\S/.test(line)) {
        // An indented line continues the last list item.
        html[html.length - 1] = html[html.length - 1].replace(/<\/li>$/, ' ' + inline(line.trim()) + '</li>');
      } else {
        if (list) flush();
        para.push(line.trim());
      }
    }
    flush();
    return html.join('\n');
  }

  document.addEventListener('DOMContentLoaded', function () {
    var source = document.querySelector('noscript');
    var md = source ? source.textContent : '';
    var title = /^#\s+(.*)$/m.exec(md);
    if (title) document.title = title[1];
    var style = document.createElement('style');
    style.textContent = 'body{font-family:sans-serif;max-width:860px;margin:2em auto;padding:0 1em;' +
      'color:#212121;background:#fff;line-height:1.5}pre{background:#f5f5f5;padding:.8em;overflow:auto}' +
      'code{background:#f5f5f5;padding:0 .2em}h1,h2,h3{color:#0d47a1}';
    document.head.appendChild(style);
    document.body.innerHTML = render(md);
  });
})();
